/*
 * Provides the common serializable base for screen components and parses a JSON object of keyed
 * entries into typed components. Each entry's type name picks a subclass through createComponent,
 * and the matching branch of the when fills that subclass's own fields from the entry. Entries
 * without a type are skipped, while an unknown type name throws.
 */
package com.talrabex.corelib.actions.models

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.talrabex.corelib.pages.resources.GlassesOnDrawableResource
import java.io.Serializable

abstract class UiComponent(
    val key: String,
    val uuid: String,
    val isRequired: Boolean
) : Serializable {
    companion object {
        fun parseUiComponents(json: JsonElement): ArrayList<UiComponent> {
            val components = ArrayList<UiComponent>()
            // Input that is not an object, such as an array or JSON null, yields an empty list.
            if (json !is JsonObject) {
                return components
            }

            // For {"title":{"type":"TextComponent","uuid":"a","isRequired":true,"text":"Hi"}} the
            // result holds one TextComponent keyed "title" with text "Hi".
            for ((key, value) in json.entrySet()) {
                val componentJson = value.asJsonObject
                
                // "type" takes precedence, "_type" is the fallback
                val type = when {
                    componentJson.has("type") && !componentJson["type"].isJsonNull -> 
                        componentJson["type"].asString
                    componentJson.has("_type") && !componentJson["_type"].isJsonNull -> 
                        componentJson["_type"].asString
                    else -> null
                }

                // Empty types are skipped silently, unlike unknown ones, which throw in
                // createComponent.
                if (type.isNullOrEmpty()) {
                    continue
                }

                // These keys are read without has() checks, so every typed entry must carry both.
                val uuid = componentJson["uuid"].asString
                val isRequired = componentJson["isRequired"].asBoolean

                val component = createComponent(type, key, uuid, isRequired)
                
                // Each branch reads its own keys; image and icon entries take the drawable
                // resource from their nested "value" string.
                when (component) {
                    is TextComponent -> {
                        component.text = componentJson["text"].asString
                        components.add(component)
                    }
                    is OverlayComponent -> {
                        component.color = componentJson["color"].asString
                        component.opacity = componentJson["opacity"].asInt
                        components.add(component)
                    }
                    is ImageComponent -> {
                        val imageJson = componentJson["image"].asJsonObject
                        component.image = GlassesOnDrawableResource(imageJson["value"].asString)
                        components.add(component)
                    }
                    is IconTextComponent -> {
                        val iconJson = componentJson["icon"].asJsonObject
                        component.image = GlassesOnDrawableResource(iconJson["value"].asString)
                        component.text = componentJson["text"].asString
                        components.add(component)
                    }
                }
            }
            
            return components
        }

        /**
         * Maps the exact type name to a new subclass with default fields, which the parser then
         * fills.
         */
        private fun createComponent(type: String, key: String, uuid: String, isRequired: Boolean): UiComponent = 
            when (type) {
                "TextComponent" -> TextComponent(key, uuid, isRequired)
                "OverlayComponent" -> OverlayComponent(key, uuid, isRequired)
                "ImageComponent" -> ImageComponent(key, uuid, isRequired)
                "IconTextComponent" -> IconTextComponent(key, uuid, isRequired)
                else -> throw IllegalArgumentException("Unknown component type: $type")
            }
    }
}
