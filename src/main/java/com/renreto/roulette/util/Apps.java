/*
 * Plain public-field record for one app entry: its name, package, icon and click URLs, and three
 * flags.
 */
package com.renreto.roulette.util;

public class Apps {
    public String app_name;
    public String pkg;
    public String icon_url;
    public String click_url;
    public boolean is_new;
    public boolean is_forMoreApps;
    public boolean is_forExitScreen;
}
