/*
 * Value object for one installed app: its label, package name and APK path (sourceDir), all fixed
 * at construction. AppLoader creates these and AppAdapter shows them.
 */
package com.welnora.downloader.fullserstor.b.apps;

/**
 * An installed app: its label, package name and the path of its APK.
 */
public class AppInfo {

    public final String packageName;
    public final String sourceDir;
    private final String name;

    public AppInfo(String name, String packageName, String sourceDir) {
        this.name = name;
        this.packageName = packageName;
        this.sourceDir = sourceDir;
    }

    public String getName() {
        return name;
    }
}
