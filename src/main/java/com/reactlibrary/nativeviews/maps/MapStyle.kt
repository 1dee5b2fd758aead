/*
 * An immutable bundle of the identifier and resource ids that describe one map theme, created
 * through the nested fluent Builder. Each Builder setter stores one value and returns the same
 * Builder, so calls chain in any order. build copies the current values into a new MapStyle, and
 * the Builder can be used again afterwards.
 */
package com.reactlibrary.nativeviews.maps

class MapStyle(
    val slowColor: Int,
    val midColor: Int,
    val fastColor: Int,
    val identifier: String,
    val userPointer: Int,
    val initMarker: Int,
    val endMarker: Int,
    val kmPinLayout: Int,
) {
    class Builder {
        /**
         * build performs no checks, so any field never set reaches the MapStyle with its initial
         * value.
         */
        private var slowColor: Int = 0
        private var midColor: Int = 0
        private var fastColor: Int = 0
        private var identifier: String = ""
        private var userPointer : Int = 0
        private var initMarker : Int = 0
        private var endMarker : Int = 0
        private var kmPinLayout : Int = 0


        fun slowColor(slowColor: Int): Builder {
            this.slowColor = slowColor
            return this
        }

        fun midColor(midColor: Int): Builder {
            this.midColor = midColor
            return this
        }

        fun fastColor(fastColor: Int): Builder {
            this.fastColor = fastColor
            return this
        }

        fun identifier(identifier: String): Builder {
            this.identifier = identifier
            return this
        }

        fun userPointer(userPointer: Int): Builder {
            this.userPointer = userPointer
            return this
        }

        fun initMarker(initMarker: Int): Builder {
            this.initMarker = initMarker
            return this
        }

        fun endMarker(endMarker: Int): Builder {
            this.endMarker = endMarker
            return this
        }

        fun kmPinLayout(kmPinLayout: Int): Builder {
            this.kmPinLayout = kmPinLayout
            return this
        }

        fun build(): MapStyle {
            // The arguments are positional and must follow the constructor order; since all but
            // identifier are Int, a swapped pair would still compile.
            return MapStyle(slowColor, midColor, fastColor, identifier, userPointer, initMarker, endMarker, kmPinLayout)
        }
    }
}
