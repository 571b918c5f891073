// Part of the replacement for the MaterialShowcaseView library (see MaterialShowcaseView): settings that a
// sequence gives each of its items.
package uk.co.deanwild.materialshowcaseview;

/**
 * Only the delay is kept here, while the library's ShowcaseConfig also holds colour, shape and
 * fade settings.
 */
public class ShowcaseConfig {
    long delay;

    public void setDelay(long delay) {
        this.delay = delay;
    }
}
