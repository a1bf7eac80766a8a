/*
 * Converts between AFPSharepoint and AFPSection in both directions through one ModelMapper, which
 * Spring builds by calling init after creating the component. toDTO and toModel both use that
 * mapper, so neither works before init has run.
 */
package com.fensabex.afpsharepointservice.service.transfomers;

import com.fensabex.afp.model.AFPSection;
import com.fensabex.afpsharepointservice.service.modelmapping.afp.AFPSectionToSharepointPropertyMap;
import com.fensabex.afpsharepointservice.service.modelmapping.afp.SharepointToAFPSectionPropertyMap;
import com.fensabex.juststoredomain.ModuleTransformer;
import com.fensabex.juststoredomain.model.sharepoint.afp.AFPSharepoint;

import javax.annotation.PostConstruct;

import org.modelmapper.ModelMapper;
import org.modelmapper.convention.MatchingStrategies;
import org.springframework.stereotype.Component;

@Component
public class AFPSharepointTransformer implements ModuleTransformer<AFPSharepoint, AFPSection> {

    private ModelMapper mapper;

    @PostConstruct
    private void init() {
        mapper = new ModelMapper();
        // Strict matching lets implicit mapping pair only properties whose names match exactly;
        // the two registered property maps supply the renamed fields and the permission
        // conversions.
        mapper.getConfiguration().setMatchingStrategy(MatchingStrategies.STRICT);
        mapper.addMappings(new AFPSectionToSharepointPropertyMap());
        mapper.addMappings(new SharepointToAFPSectionPropertyMap());
    }

    @Override
    public AFPSection toDTO(AFPSharepoint model) {
        return mapper.map(model, AFPSection.class);
    }

    @Override
    public AFPSharepoint toModel(AFPSection modelDTO) {
        return mapper.map(modelDTO, AFPSharepoint.class);
    }

}
