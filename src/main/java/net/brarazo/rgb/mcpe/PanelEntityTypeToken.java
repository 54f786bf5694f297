package net.brarazo.rgb.mcpe;

import net.brarazo.rgb.mcpe.model.PanelEntity;

/**
 * Its b() result is the Type passed, together with the JSON, to jsonParser in PanelFetchTask.
 */
class PanelEntityTypeToken extends c.c.b.c.a_2<PanelEntity> {
    final SplashActivity.PanelFetchTask fetchTask;

    PanelEntityTypeToken(SplashActivity.PanelFetchTask panelFetchTask) {
        this.fetchTask = panelFetchTask;
    }
}
