/*
 * Carries the chosen PlantLightSceneDto as a public field set once in the constructor.
 */
package cn.welnovel.lhzm.products.plant_lamp.wicom;

import cn.welnovel.lhzm.dto.plant.PlantLightSceneDto;

public class WicomPlantSceneChoiceEvent {

    public PlantLightSceneDto plantLightSceneDto;

    public WicomPlantSceneChoiceEvent(PlantLightSceneDto plantLightSceneDto) {
        this.plantLightSceneDto = plantLightSceneDto;
    }
}
