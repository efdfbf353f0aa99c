/*
 * Wraps JavaPoet's AnnotationSpec.Builder.addMember under shorter names and builds annotation
 * builders from a map of member names to format strings. The annotation functions return an
 * unbuilt builder, so callers can still add members before calling build.
 */
package com.quavidex.krouter.compiler.utils.kpoet

import com.squareup.javapoet.AnnotationSpec
import com.squareup.javapoet.ClassName
import com.squareup.javapoet.CodeBlock
import kotlin.reflect.KClass

fun AnnotationSpec.Builder.member(name: String, format: String, vararg args: Any): AnnotationSpec.Builder {
    return this.addMember(name, format, *args)
}

fun AnnotationSpec.Builder.member(name: String, codeBlock: CodeBlock): AnnotationSpec.Builder {
    return this.addMember(name, codeBlock)
}

fun AnnotationSpec.Builder.member(name: String, codeBlockFunc: CodeBlock.Builder.() -> CodeBlock.Builder): AnnotationSpec.Builder {
    // The builder the lambda returns is the one built, so a lambda that returns a different
    // builder drops whatever it added to the one it received.
    return this.addMember(name, codeBlockFunc(CodeBlock.builder()).build())
}

// Each map entry becomes an annotation member; the value is used as the member's format string.
fun annotation(kClass: KClass<*>, mapFunc: MutableMap<String, String>.() -> Unit = {}): AnnotationSpec.Builder {
    val builder = AnnotationSpec.builder(kClass.java)
    val mutableMap = mutableMapOf<String, String>()
    mapFunc(mutableMap)
    // The map keeps insertion order, so members appear in the order they were put; writing a key
    // twice keeps only its last value.
    mutableMap.forEach {
        builder.addMember(it.key, it.value)
    }
    return builder
}

fun annotation(className: ClassName, mapFunc: MutableMap<String, String>.() -> Unit = {}): AnnotationSpec.Builder {
    val builder = AnnotationSpec.builder(className)
    val mutableMap = mutableMapOf<String, String>()
    mapFunc(mutableMap)
    mutableMap.forEach {
        builder.addMember(it.key, it.value)
    }
    return builder
}
