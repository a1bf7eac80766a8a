/*
 * Wraps one TuningProfile value; unlike the other request holders here, it has a setter as well as
 * a getter.
 */
package com.fensabex.juststore.rest.model.tuning;

import com.fensabex.juststoredomain.model.tuning.TuningProfile;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@NoArgsConstructor
@AllArgsConstructor
@ToString
public class SetTuningProfileRequest {
    @Getter
    @Setter
    private TuningProfile tuningProfile;
}
