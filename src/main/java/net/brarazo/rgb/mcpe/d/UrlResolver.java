/*
 * Keeps one base address and resolves page strings against it with java.net.URI.
 */
package net.brarazo.rgb.mcpe.d;

import java.net.URI;

/**
 * Resolves a page address against a base address, as a relative reference.
 */
public class UrlResolver {

    private final String baseUrl;

    public UrlResolver(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String resolve(String page) {
        // For example, base /a/b with page c gives /a/c.
        return URI.create(baseUrl).resolve(page).toString();
    }
}
