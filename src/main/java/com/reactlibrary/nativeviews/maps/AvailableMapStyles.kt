/*
 * Defines the fixed set of map themes as MapStyle values, each built by chaining the Builder with
 * an identifier string, three color resource ids for slow, mid and fast values, and drawable and
 * layout resource ids for the user pointer, start and end markers and km pin. Every value is
 * created once, when the object is first accessed. Several themes reuse resources: touch, condor
 * and default all take the mormaii km pin layout, and default repeats the touch colors and
 * drawables under its own identifier.
 */
package com.reactlibrary.nativeviews.maps

import br.com.zalranix.libs.core.R

object AvailableMapStyles {
    /**
     * The colors passed here are resource ids, not ARGB values, so they must be resolved through a
     * Context before drawing.
     */
    val mormaiiStyle: MapStyle = MapStyle
        .Builder()
        .identifier("mormaii")
        .slowColor(R.color.green_mormaii)
        .midColor(R.color.yellow_mormaii)
        .fastColor(R.color.red_mormaii)
        .userPointer(R.drawable.user_pointer_mormaii)
        .initMarker(R.drawable.init_marker_mormaii)
        .endMarker(R.drawable.end_marker_mormaii)
        .kmPinLayout(R.layout.km_pin_mormaii_layout)
        .build()

    val touchStyle: MapStyle = MapStyle
        .Builder()
        .identifier("touch")
        .slowColor(R.color.green_touch_go)
        .midColor(R.color.yellow_touch_go)
        .fastColor(R.color.red_touch_go)
        .userPointer(R.drawable.user_pointer_touch)
        .initMarker(R.drawable.init_marker_touch)
        .endMarker(R.drawable.end_marker_touch)
        .kmPinLayout(R.layout.km_pin_mormaii_layout)
        .build()

    /**
     * Of these themes, only technos uses its own km pin layout.
     */
    val technosStyle: MapStyle = MapStyle
        .Builder()
        .identifier("technos")
        .slowColor(R.color.green_technos)
        .midColor(R.color.yellow_technos)
        .fastColor(R.color.red_technos)
        .userPointer(R.drawable.user_pointer_technos)
        .initMarker(R.drawable.init_marker_technos)
        .endMarker(R.drawable.end_marker_technos)
        .kmPinLayout(R.layout.km_pin_technos_layout)
        .build()

    val condorStyle: MapStyle = MapStyle
        .Builder()
        .identifier("condor")
        .slowColor(R.color.condor_primary)
        .midColor(R.color.condor_secondary)
        .fastColor(R.color.condor_tertiary)
        .userPointer(R.drawable.user_pointer_condor)
        .initMarker(R.drawable.init_marker_condor)
        .endMarker(R.drawable.end_marker_condor)
        .kmPinLayout(R.layout.km_pin_mormaii_layout)
        .build()

    /**
     * Differs from touchStyle only in its identifier string.
     */
    val defaultStyle: MapStyle = MapStyle
        .Builder()
        .identifier("default")
        .slowColor(R.color.green_touch_go)
        .midColor(R.color.yellow_touch_go)
        .fastColor(R.color.red_touch_go)
        .userPointer(R.drawable.user_pointer_touch)
        .initMarker(R.drawable.init_marker_touch)
        .endMarker(R.drawable.end_marker_touch)
        .kmPinLayout(R.layout.km_pin_mormaii_layout)
        .build()
}
