package com.norrelin.appcenterclient.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * App-wide event bus. Subscribers get only the events posted after they subscribed.
 */
class RxBus {

    private val events = PublishSubject.create<EventAction>()

    fun post(event: EventAction) {
        events.onNext(event)
    }

    fun observeEvents(): Observable<EventAction> = events
}
