package com.dravelor.wannysenglish.http.model.send;

import android.content.Context;

/**
 * Questions picked in the sentence library (10035): the item_ids chosen there.
 */
public class GetLibraryQuestionSend extends BaseSend<GetLibraryQuestionSend.GetQuestionSendData> {
    public GetLibraryQuestionSend(Context context) {
        super(context);
    }

    @Override
    protected String getPackNo() {
        return "10035";
    }

    /** The same fields as GetQuestionSend's. */
    public static class GetQuestionSendData extends GetQuestionSend.GetQuestionSendData {
    }
}
