/*
 * Stand-in for com.google.android.gms.fitness.data.Field (Google Fit, play-services-fitness),
 * which no registry reachable here serves. The steps field the app reads.
 */
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
