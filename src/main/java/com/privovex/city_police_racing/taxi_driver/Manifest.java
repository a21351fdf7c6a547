/*
 * Exposes a permission name, qualified by this package, as a compile-time string constant.
 */
package com.privovex.city_police_racing.taxi_driver;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.privovex.city_police_racing.taxi_driver.permission.C2D_MESSAGE";
    }
}
