package net.brarazo.rgb.mcpe;

import net.brarazo.rgb.mcpe.model.PanelEntity;

/**
 * Its getType() result is the Type passed, together with the JSON, to jsonParser in PanelFetchTask.
 */
class PanelEntityTypeToken extends com.google.gson.reflect.TypeToken<PanelEntity> {
    final SplashActivity.PanelFetchTask fetchTask;

    PanelEntityTypeToken(SplashActivity.PanelFetchTask panelFetchTask) {
        this.fetchTask = panelFetchTask;
    }
}
