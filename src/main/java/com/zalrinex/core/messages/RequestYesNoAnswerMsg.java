/*
 * Bundles a yes/no question's title and text with a Boolean callback through which the answer is
 * returned.
 */
package com.zalrinex.core.messages;

import java.util.function.Consumer;

public class RequestYesNoAnswerMsg {
    public String questionTitle;
    public String question;
    public Consumer<Boolean> callback;

    public RequestYesNoAnswerMsg(String questionTitle, String question, Consumer<Boolean> callback){

        this.questionTitle = questionTitle;
        this.question = question;
        this.callback = callback;
    }
}
