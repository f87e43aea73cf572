/*
 * Shows and hides a loading overlay, a large spinner plus a text label, on top of an activity's
 * content view. The views live in static fields shared by all callers. showProgressBar builds the
 * overlay on first use and attaches it when it is detached. setProgressChange updates the label.
 * hideProgressBar detaches the overlay and clears the fields, so the next show builds a fresh one.
 */
package com.zs.webview.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebProgressBarUtil {

    private static RelativeLayout relativeLayout = null;
    private static View sLoadingView;
    private static TextView sTv = null;
    public static void showProgressBar(final Activity mActivity) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Creation and attachment run on the UI thread. A built overlay is reused, and
                    // it is attached only when it has no parent, so repeated show calls add it
                    // once.
                    if (relativeLayout == null) {
                        relativeLayout = new RelativeLayout(mActivity);
                        // Clickable, so touches that land on the overlay are consumed instead of
                        // reaching views beneath it.
                        relativeLayout.setClickable(true);
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        relativeLayout.setLayoutParams(lp);
                        ProgressBar pb = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleLarge);
                        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp1.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        pb.setLayoutParams(lp1);

                        sTv = new TextView(mActivity);
                        sTv.setText("");
                        sTv.setTextSize(12);
                        sTv.setGravity(Gravity.CENTER);
                        sTv.setTextColor(Color.parseColor("#28bbff"));
                        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Both children align to the parent's top, so the label is drawn over the
                        // spinner rather than below it.
                        lp2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                        sTv.setLayoutParams(lp2);

                        relativeLayout.addView(pb);
                        relativeLayout.addView(sTv);
                    }
                    if (relativeLayout.getParent() == null) {
                        ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(relativeLayout);
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setProgressChange(String str) {
        try {
            // Does nothing before the first show or after a hide, because sTv is null then. The
            // text is set on the calling thread.
            if (sTv == null)
                return;


            sTv.setText(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void hideProgressBar(final Activity mActivity) {
        try {
            // The check runs on the caller's thread, while removal and clearing of the fields
            // happen later on the UI thread. After that, setProgressChange does nothing and
            // showProgressBar rebuilds the views.
            if (relativeLayout != null && relativeLayout.getParent() != null) {

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) mActivity.findViewById(android.R.id.content)).removeView(relativeLayout);
                        relativeLayout = null;
                        sTv = null;
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
