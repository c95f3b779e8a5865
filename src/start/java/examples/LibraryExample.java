/*
 * Runs each helper of the core library, plus the serial filter and the USB buffer, once on small
 * inputs it builds itself, and prints each result under a label through out. The calls run one
 * after another in a single test method. Only the logger step changes shared state, since
 * Logger.setInstance installs a process-wide logger and later null-resets it. All other steps use
 * their own objects or a temporary folder that is deleted before the method ends.
 */
package examples;

import com.evbefen.driver.UsbDataObject;
import com.zalrinex.core.caching.JavaByteHasher;
import com.zalrinex.core.caching.LRUCache;
import com.zalrinex.core.helpers.ArrayHelper;
import com.zalrinex.core.helpers.DateHelper;
import com.zalrinex.core.helpers.IOHelper;
import com.zalrinex.core.location.Address;
import com.zalrinex.core.location.Location;
import com.zalrinex.core.location.MockLocationManager;
import com.zalrinex.core.logging.ILogger;
import com.zalrinex.core.logging.LogLevel;
import com.zalrinex.core.logging.Logger;
import com.zalrinex.core.math.Circle;
import com.zalrinex.core.messages.ErrorMsg;
import com.zalrinex.core.messages.RequestYesNoAnswerMsg;
import com.zalrinex.core.service.workQueue.NoOpWorkUnit;
import com.zalrinex.core.thirdparty.ApacheRegressionFitter;
import com.zalrinex.core.util.CancelToken;
import com.zalrinex.core.util.ProgressState;
import com.zalrinex.core.util.Strings;
import com.zalrinex.core.util.Unbox;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

import univ.com.evbefen.iddk.filterSerial.IddkCheckSerialFilter;

/**
 * README example for the core library (com.zalrinex.core), IddkCheckSerialFilter and
 * UsbDataObject: calls each job on input it makes and prints what it gives.
 * Run: mvn -q test -Dtest=LibraryExample
 */
public class LibraryExample {

    /**
     * Every printed line has the form "job: result". String concatenation turns a null result into
     * "null".
     */
    private static void out(String job, Object result) {
        System.out.println(job + ": " + result);
    }

    @Test
    public void run() throws Exception {
        // Logger facade: an installed logger prints what the library logs; null turns it off.
        Logger.setInstance((ILogger) Proxy.newProxyInstance(ILogger.class.getClassLoader(),
                new Class<?>[] {ILogger.class}, (p, m, a) -> {
                    // The dynamic proxy implements every ILogger method by printing the method's
                    // name and its argument array.
                    out("log " + m.getName(), Arrays.toString(a));
                    return null;
                }));
        Logger.Log(LogLevel.Info, "Example", "logger installed");

        LRUCache<String, Integer> cache = new LRUCache<>(3);
        for (String k : new String[] {"a", "b", "c", "d"}) {
            // The cached value is the key's first character code, so "a" maps to 97 and "d" to
            // 100. Four keys go into a cache sized for three.
            cache.cache(k, (int) k.charAt(0));
        }
        // Log calls made after this point, such as the LogE below, are expected not to print.
        Logger.setInstance(null);
        Logger.LogE("Example", "not printed: no-op logger");
        out("LRU cache of 3 after a,b,c,d: get(a)", cache.get("a"));
        out("LRU cache: get(d).value()", cache.get("d").value());
        // Caching null here checks whether get tells a stored null value apart from a missing key.
        cache.cache("n", null);
        out("LRU cache: cached null is a hit", cache.get("n") != null);
        // The rule is a predicate on keys; here only "d" matches it.
        cache.purgeByRule(k -> k.equals("d"));
        out("LRU cache: get(d) after purge of d", cache.get("d"));

        out("MD5 of \"hello\"", new JavaByteHasher().calcHash("hello".getBytes(StandardCharsets.US_ASCII)));

        String[] modes = {"one", "two", "three"};
        // "three" is the last element and "four" is not in the array, so these two lines show the
        // wrap-around case and the not-found case.
        out("ArrayHelper.getNext(three)", ArrayHelper.getNext(modes, "three"));
        out("ArrayHelper.getNext(four)", ArrayHelper.getNext(modes, "four"));

        // 2024 is a leap year, so 29 February exists. The next input uses backslashes and a 30
        // February, a date that no year has.
        String date = DateHelper.normalizeDate("02292024");
        out("DateHelper.normalizeDate(02292024)", date + ", valid " + DateHelper.isDateStringValid(date));
        out("DateHelper 02\\30\\2024", DateHelper.normalizeDate("02\\30\\2024") + ", valid "
                + DateHelper.isDateStringValid(DateHelper.normalizeDate("02\\30\\2024")));

        File dir = Files.createTempDirectory("library-example").toFile();
        try {
            File a = new File(dir, "notes.txt");
            IOHelper.writeFile(a, "written by IOHelper".getBytes(StandardCharsets.UTF_8));
            IOHelper.copyFile(a, new File(dir, "copy.txt"));
            IOHelper.createDirectory(new File(dir, "sub").getPath());
            String[] files = IOHelper.getFilenamesInDirectory(dir.getPath(), ".txt");
            // The names are sorted so the printed order does not depend on how the file system
            // lists the folder.
            Arrays.sort(files);
            out("IOHelper .txt files", Arrays.toString(files));
            out("IOHelper directories", Arrays.toString(IOHelper.getDirectoriesInDirectory(dir.getPath())));
            out("IOHelper copy.txt reads", IOHelper.readFileAsString(new File(dir, "copy.txt").getPath()));
        } finally {
            // This runs in finally, so the temporary folder is deleted even if a step above
            // throws.
            IOHelper.deleteRecursive(dir);
        }
        out("IOHelper folder exists after deleteRecursive", IOHelper.fileExists(dir.getPath()));

        out("Strings.equals(null, null)", Strings.equals(null, null));
        out("Strings.truncate(serial, 3)", Strings.truncate("serial", 3));
        out("Unbox.unbox(null, true)", Unbox.unbox((Boolean) null, true));

        CancelToken token = new CancelToken();
        token.cancel();
        out("CancelToken cancelled", token.getIsCancelled());
        CancelToken byFunc = CancelToken.getDefault();
        byFunc.cancel();
        out("CancelToken.getDefault cancelled after cancel()", byFunc.getIsCancelled());

        ProgressState progress = new ProgressState(2);
        progress.complete = 1;
        out("ProgressState 1 of 2 completed", progress.completed());

        out("Circle r=2.5 diameter", new Circle(0f, 0f, 2.5f).getD());

        ApacheRegressionFitter fitter = new ApacheRegressionFitter();
        // The points are (0,1), (1,3), (2,5) and (3,7), all on y=2x+1.
        for (int x = 0; x < 4; x++) fitter.Add(x, 2 * x + 1);
        fitter.Fit(1);
        out("fit line y=2x+1: P0, P1, P2", fitter.getP0() + ", " + fitter.getP1() + ", " + fitter.getP2());
        // reset() comes first so the parabola's fit sees only its own five points.
        fitter.reset();
        // The points are (-2,7), (-1,4.5), (0,3), (1,2.5) and (2,3). They lie exactly on the
        // curve, so an exact fit has coefficients 3, -1 and 0.5.
        for (int x = -2; x <= 2; x++) fitter.Add(x, 3 - x + 0.5f * x * x);
        fitter.Fit(2);
        out("fit parabola y=3-x+0.5x^2: P0, P1, P2", fitter.getP0() + ", " + fitter.getP1() + ", " + fitter.getP2());

        ErrorMsg error = new ErrorMsg("disk full");
        out("ErrorMsg", error.error + ", title " + error.title);
        RequestYesNoAnswerMsg ask = new RequestYesNoAnswerMsg("Delete", "Delete the scan?",
                yes -> out("RequestYesNoAnswerMsg answer", yes));
        // Calling the callback directly stands in for the user answering Yes.
        ask.callback.accept(true);

        new NoOpWorkUnit().waitForCompleteAsync(() -> out("NoOpWorkUnit", "completed at once"));

        MockLocationManager locations = new MockLocationManager();
        Location here = new Location();
        out("MockLocationManager getLocation, getAddress", locations.getLocation() + ", " + locations.getAddress(here));
        Address address = new Address("1 Main St", "Springfield", "IL", "US", "62701", "Office", here);
        Address failed = new Address("no geocoder", here);
        out("Address", address.addressLine + ", " + address.city + ", error " + address.error);
        // The == test shows whether the error form keeps the same Location object it was given.
        out("Address error form", failed.error + ", city " + failed.city + ", keeps point " + (failed.locationCoordinates == here));

        out("filterSerialNumber(D12342ABC)", IddkCheckSerialFilter.filterSerialNumber("D12342ABC"));
        // The two serials differ only in their sixth character, 2 against 9.
        out("filterSerialNumber(D12349ABC)", IddkCheckSerialFilter.filterSerialNumber("D12349ABC"));

        UsbDataObject usb = new UsbDataObject(new byte[4]);
        // The buffer starts at 4 bytes, so one request fits within it and the other, at 16, goes
        // past it. The length is printed after each call.
        out("UsbDataObject.safeAlloc(2)", usb.safeAlloc(2) + ", length " + usb.length);
        out("UsbDataObject.safeAlloc(16)", usb.safeAlloc(16) + ", length " + usb.length);
    }
}
