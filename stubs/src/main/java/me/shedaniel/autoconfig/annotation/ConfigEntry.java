// Stand-in for Cloth Config's @ConfigEntry annotations (config screen layout).
package me.shedaniel.autoconfig.annotation;

public interface ConfigEntry {
    @interface Category {
        String value();
    }

    interface Gui {
        @interface Tooltip {
        }
    }
}
