/*
 * A LinkedList that, on add and addAll, first removes entries from its head, the oldest ones, so
 * the list stays within lruSize.
 */
package com.taobao.taobao.message.monitor.store

import java.util.LinkedList

internal class LruLinkedList<E>(private val lruSize: Int): LinkedList<E>() {

    // drops the oldest entries so that elementSize more fit within lruSize
    private fun checkLru(elementSize: Int) {
        if (size + elementSize > lruSize) {
            // With lruSize 200, size 200 and one new element, 1 + (200 - 200) = 1 head entry is
            // removed.
            for (i in 0 until elementSize + (size - lruSize)) {
                this.removeAt(0)
            }
        }
    }

    override fun add(element: E): Boolean {
        checkLru(1)
        return super.add(element)
    }

    override fun addAll(elements: Collection<E>): Boolean {
        checkLru(elements.size)
        return super.addAll(elements)
    }


}
