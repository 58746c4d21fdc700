/*
 * Builds a list of five RangeEntry objects when constructed. Settings reads and changes their
 * fields in place by position 0 to 4.
 */
package com.lab.pingnet.models

class RangeList {

    var СписокДиапазонов: ArrayList<RangeEntry> = ArrayList<RangeEntry>()

    init {
        var Диапозон: RangeEntry

        // Default bounds run back to back without overlap: 0–50, 51–150, 151–250, 251–350 and
        // 351–10 000.
        Диапозон = RangeEntry(1, 0, 50, "one", 67)
        СписокДиапазонов.add(Диапозон)

        Диапозон = RangeEntry(2, 51, 150, "two", 68)
        СписокДиапазонов.add(Диапозон)

        Диапозон = RangeEntry(3, 151, 250, "three", 69)
        СписокДиапазонов.add(Диапозон)

        Диапозон = RangeEntry(4, 251, 350, "four", 70)
        СписокДиапазонов.add(Диапозон)

        Диапозон = RangeEntry(5, 351, 10_000, "five", 71)
        СписокДиапазонов.add(Диапозон)

    }

    /**
     * i is the position in the list, not НомерДиапазона, so i = 0 returns the entry whose
     * НомерДиапазона is 1. An index outside 0–4 throws IndexOutOfBoundsException.
     */
    fun getДиапозон(i: Int): RangeEntry {
        return СписокДиапазонов[i]
    }

    /**
     * Replaces the entry in place, so the list still holds five entries.
     */
    fun setДиапозон(index: Int, диапазон: RangeEntry) {
        СписокДиапазонов[index] = диапазон
    }

}
