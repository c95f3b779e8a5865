#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to TARGET/aars, puts their classes on the
# class path (target/classes), and links src/main/res with Debian's aapt into a resource apk and R
# classes that Robolectric and the compiler read. Called from pom.xml in generate-sources.
set -euo pipefail
TARGET="$1"
AARS="$TARGET/aars"
mkdir -p "$TARGET/classes" "$TARGET/generated-sources/r" "$TARGET/test-classes/com/android/tools"
RES_ARGS=()
for aar in "$AARS"/*.aar; do
    dir="${aar%.aar}"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    case "$(basename "$dir")" in
        androidx.test*) ;;  # test-only: surefire's additionalClasspathElements
        *) [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$TARGET/classes" ;;
    esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        RES_ARGS+=(-S "$dir/res")
    fi
done
aapt package -f -m --auto-add-overlay -0 wav \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${RES_ARGS[@]}" \
    --extra-packages com.lanmelin.identifi45:com.nortatec.android.sdkwrapslapshot:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout \
    -J "$TARGET/generated-sources/r" \
    -F "$TARGET/resources.ap_"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$TARGET/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=MobileID.MobileID
PROPS
