/*
 * Full-screen PopupWindow showing the network error layout with a reload button. Callers show it
 * below an anchor view with showAt and may register an OnReloadListener. Pressing reload calls the
 * listener, if one is set, with the clicked view, then hides the popup. hide dismisses only while
 * the popup is showing, so repeated calls do nothing.
 */
package com.welvaza.weatherg.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.welvaza.weatherg.R;

public class NetworkErrorPopup
{
    private Context context;
    private Button reloadButton;
    private PopupWindow popupWindow;
    OnReloadListener listener;

    public NetworkErrorPopup(Context context)
    {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_network_anomalies, null);
        this.reloadButton = contentView.findViewById(R.id.tvReload);

        // MATCH_PARENT in both directions makes the popup fill the available width and height.
        this.popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.popupWindow.setContentView(contentView);
        this.popupWindow.setClippingEnabled(true);

        this.reloadButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                if (NetworkErrorPopup.this.listener != null) {
                    NetworkErrorPopup.this.listener.onReload(view);
                }
                // The popup hides whether or not a listener is set.
                NetworkErrorPopup.this.hide();
            }
        });
    }
    /**
     * showAsDropDown places the popup's top-left corner at the anchor's bottom-left corner.
     */
    public void showAt(View v)
    {  this.popupWindow.showAsDropDown(v);  }
    public void hide() {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }
    public void setListener(OnReloadListener listener) {
        this.listener = listener;
    }

    public static abstract interface OnReloadListener
    {
        public abstract void onReload(View view);
    }
}
