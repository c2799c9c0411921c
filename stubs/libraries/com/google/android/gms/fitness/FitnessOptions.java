/*
 * Stand-in for com.google.android.gms.fitness.FitnessOptions (Google Fit, play-services-fitness),
 * which no registry reachable here serves. The data types (and access) asked of Google Sign-In.
 */
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.fitness.data.DataType;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FitnessOptions implements GoogleSignInOptionsExtension {
    private final Map<DataType, Integer> dataTypes;

    private FitnessOptions(Map<DataType, Integer> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<DataType, Integer> dataTypes = new LinkedHashMap<>();

        private Builder() {
        }

        /** accessType: 0 = read, 1 = write. */
        public Builder addDataType(DataType dataType, int accessType) {
            // This stub defines no ACCESS_READ or ACCESS_WRITE constants, unlike Google Fit's
            // FitnessOptions, where they are 0 and 1, so callers here pass the plain ints.
            if (accessType != 0 && accessType != 1) {
                throw new IllegalArgumentException("valid access types are FitnessOptions.ACCESS_READ or FitnessOptions.ACCESS_WRITE");
            }
            Integer previous = dataTypes.get(dataType);
            dataTypes.put(dataType, previous == null ? accessType : Math.max(previous, accessType));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(new LinkedHashMap<>(dataTypes));
        }
    }
}
