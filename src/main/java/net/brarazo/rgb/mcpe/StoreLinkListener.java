package net.brarazo.rgb.mcpe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class StoreLinkListener implements View.OnClickListener {

    final SplashActivity.PanelFetchTask fetchTask;


    StoreLinkListener(SplashActivity.PanelFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }


    @Override

    public void onClick(View v) {
        openStore(fetchTask.splashActivity, SplashActivity.panelConfig.getAppPackageCross());
    }

    /**
     * appPackage is appended as given to both URIs. The second startActivity has no catch, so if
     * it throws, the exception goes to the caller.
     */
    static void openStore(Context context, String appPackage) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
}
