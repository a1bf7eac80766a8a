/*
 * Converts between the domain TuningProfile and ADMTuningProfile using one ModelMapper, relying on
 * its default matching of properties by name.
 */
package com.fensabex.tuning.model;

import com.fensabex.juststoredomain.model.tuning.TuningProfile;

import javax.annotation.PostConstruct;

import org.modelmapper.ModelMapper;
import org.springframework.stereotype.Component;

@Component
public class ADMTuningProfileMapper {

    private ModelMapper mapper;

    /**
     * The mapper exists only after this runs, which Spring does once the bean is constructed and
     * before it is handed out.
     */
    @PostConstruct
    private void initMapper() {
        mapper = new ModelMapper();
    }

    public ADMTuningProfile toDTO(TuningProfile profile) {
        return mapper.map(profile, ADMTuningProfile.class);
    }

    public TuningProfile fromDTO(ADMTuningProfile profile) {
        return mapper.map(profile, TuningProfile.class);
    }
}
