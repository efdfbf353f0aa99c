package com.quavidex.krouter.compiler.utils.kpoet

import com.squareup.javapoet.ClassName
import com.squareup.javapoet.MethodSpec
import javax.lang.model.element.Modifier

/**
 * Plays the annotation processor's part: builds one Java method whose parameters come from the
 * kpoet helpers, and prints the generated source.
 */
fun main() {
    val context = ClassName.get("android.content", "Context")
    val extra = ClassName.get("com.example.router", "Extra")
    val method = MethodSpec.methodBuilder("navigate")
            .addModifiers(Modifier.PUBLIC, Modifier.STATIC)
            .addParameter(final_param_4(context, "context").build())
            .addParameter(param({ `__`(SuppressWarnings::class) { member("value", "\$S", "unused") } }, String::class, "path").build())
            .addParameter(param(annotation(extra) { put("name", "\"id\"") }, Long::class, "id").build())
            .addStatement("route(context, path, id)")
            .build()
    println(method)
}
