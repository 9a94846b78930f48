// Stand-in for the carrier one-click login SDK (com.rich.oauth.callback) for this app.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface CheckboxUnCheckedClickListener {
    void onCheckboxChecked(Context context, JSONObject info);
}
