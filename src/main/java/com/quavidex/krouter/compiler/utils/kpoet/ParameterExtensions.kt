/*
 * Wraps JavaPoet's ParameterSpec.builder in top-level functions that start a parameter from a
 * Kotlin class, a ClassName or a TypeName, may add annotations or the FINAL modifier, then pass
 * the builder to a trailing paramMethod lambda. Every function returns the still-open
 * ParameterSpec.Builder, so the caller must call build(). The two extension functions attach one
 * annotation to an existing builder, so they can be chained inside an annotationFunction lambda
 * given to param or final_param.
 */
package com.quavidex.krouter.compiler.utils.kpoet

import com.squareup.javapoet.AnnotationSpec
import com.squareup.javapoet.ClassName
import com.squareup.javapoet.ParameterSpec
import com.squareup.javapoet.TypeName
import javax.lang.model.element.Modifier
import kotlin.reflect.KClass

/**
 * Steps run in a fixed order: the builder is created from kClass.java, then annotationFunction
 * runs, then paramMethod, so paramMethod sees annotations already added; the default paramMethod
 * returns the builder unchanged.
 */
fun param(
        annotationFunction: ParameterSpec.Builder.() -> ParameterSpec.Builder,
        kClass: KClass<*>,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(kClass.java, name).annotationFunction().paramMethod()

fun param(
        annotationFunction: ParameterSpec.Builder.() -> ParameterSpec.Builder,
        className: ClassName,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(className, name).annotationFunction().paramMethod()

/**
 * annotationSpec.build() runs at this call, so later changes to the passed AnnotationSpec.Builder
 * do not reach this parameter.
 */
fun param(
        annotationSpec: AnnotationSpec.Builder,
        kClass: KClass<*>,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(kClass.java, name).addAnnotation(annotationSpec.build()).paramMethod()

fun param(
        annotationSpec: AnnotationSpec.Builder,
        className: ClassName,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(className, name).addAnnotation(annotationSpec.build()).paramMethod()

fun param(
        kClass: KClass<*>,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(kClass.java, name).paramMethod()

fun param(
        typeName: TypeName,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(typeName, name).paramMethod()

/**
 * FINAL is added before annotationFunction and paramMethod run, so both lambdas receive a builder
 * that already carries it.
 */
fun final_param(
        annotationFunction: ParameterSpec.Builder.() -> ParameterSpec.Builder,
        kClass: KClass<*>,
        name: String,
        paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(kClass.java, name).addModifiers(Modifier.FINAL).annotationFunction().paramMethod()

fun final_param_2(
        annotationSpec: AnnotationSpec.Builder,
        kClass: KClass<*>,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(kClass.java, name).addModifiers(Modifier.FINAL).addAnnotation(annotationSpec.build()).paramMethod()

fun final_param_3(
        kClass: KClass<*>,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(kClass.java, name).addModifiers(Modifier.FINAL).paramMethod()

fun final_param_4(
        typeName: TypeName,
        name: String, paramMethod: ParameterSpec.Builder.() -> ParameterSpec.Builder = { this }
): ParameterSpec.Builder = ParameterSpec.builder(typeName, name).addModifiers(Modifier.FINAL).paramMethod()

/**
 * Creates a fresh AnnotationSpec for kClass.java, lets annotationMethod add members, builds it and
 * attaches it; the returned receiver allows further chaining.
 */
fun ParameterSpec.Builder.`__`(
        kClass: KClass<*>,
        annotationMethod: AnnotationSpec.Builder.() -> AnnotationSpec.Builder = { this }
): ParameterSpec.Builder = addAnnotation(AnnotationSpec.builder(kClass.java).annotationMethod().build())

/**
 * Same as the KClass variant, for callers that have only a ClassName for the annotation type.
 */
fun ParameterSpec.Builder.___2(
        className: ClassName,
        annotationMethod: AnnotationSpec.Builder.() -> AnnotationSpec.Builder = { this }
): ParameterSpec.Builder = addAnnotation(AnnotationSpec.builder(className).annotationMethod().build())
