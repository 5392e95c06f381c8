package app.repository

import kotlinx.coroutines.flow.FlowCollector

/** Catch handler of the save and delete flows: a failure is reported as false. */
fun FlowTransform(): suspend FlowCollector<Boolean>.(Throwable) -> Unit = { emit(false) }
