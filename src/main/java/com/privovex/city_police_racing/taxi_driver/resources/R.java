package com.privovex.city_police_racing.taxi_driver.resources;

public final class R {

    public static final class string {
        public static final int app_name = 2131623964;

        private string() {
        }
    }

    private R() {
    }
}
