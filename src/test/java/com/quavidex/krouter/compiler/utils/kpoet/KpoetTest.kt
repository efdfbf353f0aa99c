/*
 * Checks the kpoet helpers against the exact Java source JavaPoet prints for the annotations and
 * parameters they build. Each test builds specs through the helpers and compares their toString
 * output, so any change in spacing, member order or modifier placement breaks these string
 * assertions. The fields at the top are shared fixtures: an annotation class, a String type name
 * and a lambda that adds Deprecated. The later tests fix the order of steps: the annotation lambda
 * runs before the parameter lambda, FINAL is set before the caller's block runs, and a shared
 * annotation builder's state is captured when the parameter is created.
 */
package com.quavidex.krouter.compiler.utils.kpoet

import com.squareup.javapoet.AnnotationSpec
import com.squareup.javapoet.ClassName
import com.squareup.javapoet.CodeBlock
import com.squareup.javapoet.ParameterSpec
import com.squareup.javapoet.TypeName
import javax.lang.model.element.Modifier
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class KpoetTest {
    private val route = ClassName.get("com.example", "Route")
    private val string = ClassName.get(String::class.java)
    /**
     * Has the receiver-lambda shape that param and final_param accept as their annotation step, so
     * it can be passed where a builder lambda would be.
     */
    private val deprecated: ParameterSpec.Builder.() -> ParameterSpec.Builder = { addAnnotation(java.lang.Deprecated::class.java) }

    @Test
    fun memberAddsEachForm() {
        val spec = AnnotationSpec.builder(route)
                .member("path", "\$S", "/home")
                .member("priority", CodeBlock.of("\$L", 2))
                .member("group") { add("\$S", "main") }
                .build()
        // Members print in the order they were added, and the format-string, CodeBlock and lambda
        // forms all render alike.
        assertEquals("@com.example.Route(path = \"/home\", priority = 2, group = \"main\")", spec.toString())
    }

    @Test
    fun annotationTurnsMapEntriesIntoMembers() {
        assertEquals("@java.lang.SuppressWarnings(\"unchecked\")",
                annotation(SuppressWarnings::class) { put("value", "\"unchecked\"") }.build().toString())
        // Map values are emitted as raw code, so a doubled dollar prints as one and 1 + 1 stays
        // unevaluated; path precedes priority, as in put order.
        assertEquals("@com.example.Route(path = \"/\$home\", priority = 1 + 1)",
                annotation(route) { put("path", "\"/\$\$home\""); put("priority", "1 + 1") }.build().toString())
    }

    @Test
    fun paramBuildsEachForm() {
        val specs = listOf(
                param(deprecated, String::class, "a"),
                param(deprecated, string, "b"),
                param(annotation(route), Int::class, "c"),
                param(annotation(route), string, "d"),
                param(String::class, "e"),
                param(TypeName.INT, "f") { addAnnotation(route) })
        // Kotlin Int becomes primitive int and String::class becomes java.lang.String, with
        // annotations printed before the type.
        assertEquals(listOf(
                "@java.lang.Deprecated java.lang.String a",
                "@java.lang.Deprecated java.lang.String b",
                "@com.example.Route int c",
                "@com.example.Route java.lang.String d",
                "java.lang.String e",
                "@com.example.Route int f"), specs.map { it.build().toString() })
    }

    @Test
    fun finalParamBuildsEachForm() {
        val specs = listOf(
                final_param(deprecated, String::class, "a"),
                final_param_2(annotation(route), Int::class, "b"),
                final_param_3(String::class, "c"),
                final_param_4(TypeName.INT, "d"))
        // final is printed after any annotation and before the type.
        assertEquals(listOf(
                "@java.lang.Deprecated final java.lang.String a",
                "@com.example.Route final int b",
                "final java.lang.String c",
                "final int d"), specs.map { it.build().toString() })
    }

    @Test
    fun annotateInPlaceAddsAndChains() {
        // Annotations added inside the block print in call order.
        val spec = param(String::class, "path") {
            `__`(SuppressWarnings::class) { member("value", "\$S", "unused") }.___2(route)
        }
        assertEquals("@java.lang.SuppressWarnings(\"unused\") @com.example.Route java.lang.String path",
                spec.build().toString())
    }

    @Test
    fun annotationLambdaRunsBeforeParamMethod() {
        // Deprecated printing before Route shows the annotation lambda ran before the trailing
        // block.
        val spec = param({ `__`(java.lang.Deprecated::class) }, String::class, "a") { ___2(route) }
        assertEquals("@java.lang.Deprecated @com.example.Route java.lang.String a", spec.build().toString())
    }

    @Test
    fun annotationSpecIsBuiltAtTheCall() {
        val builder = annotation(route) { put("path", "\"/a\"") }
        val first = param(builder, String::class, "a")
        val second = final_param_2(builder, String::class, "b")
        // Added after both parameters exist; the assertions below show neither of them picks up
        // priority.
        builder.member("priority", "1")
        assertEquals("@com.example.Route(path = \"/a\") java.lang.String a", first.build().toString())
        assertEquals("@com.example.Route(path = \"/a\") final java.lang.String b", second.build().toString())
    }

    @Test
    fun finalComesFirstAndParamMethodAddsToIt() {
        val spec = final_param_3(String::class, "s") {
            // FINAL is already present inside the block.
            assertEquals(listOf(Modifier.FINAL), modifiers)
            addAnnotation(java.lang.Deprecated::class.java)
        }
        assertEquals("@java.lang.Deprecated final java.lang.String s", spec.build().toString())
    }

    @Test
    fun badInputIsRefused() {
        assertFailsWith<IllegalArgumentException> { param(String::class, "") }
        // Both an empty parameter name and a placeholder with no argument are expected to throw
        // IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { annotation(route) { put("path", "\$S") } }
    }
}
