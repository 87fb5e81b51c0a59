// Stand-in for the Jankson @Comment annotation that Cloth Config shadows.
package me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson;

public @interface Comment {
    String value();
}
