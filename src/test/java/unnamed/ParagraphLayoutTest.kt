/*
 * Checks ParagraphLayout.shiftLines, which either moves the laid-out lines by a delta without
 * measuring again or returns null when only a new measure will do. Every layout shares one fixed
 * 300 x 200 measure result.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ParagraphLayoutTest {
    private val measure = object : LayoutResult {
        override fun getWidth() = 300
        override fun getHeight() = 200
        override fun getAlignmentLines() = mapOf("baseline" to 12)
        override fun placeChildren() {}
        override fun getMeasureAction() = null
        override fun getPlaceAction() = null
        override fun getUpdateAction() = null
    }

    /**
     * Each line is 50 long. Its offsets array holds (1, offset, 2, offset + 10), so a test can see
     * which entries move for each axis.
     */
    private fun line(offset: Int, vertical: Boolean = true, fixed: Boolean = false) =
        MeasuredLine(50, offset, vertical, fixed, intArrayOf(1, offset, 2, offset + 10), listOf("p"),
            ValueGroup(KeyedLookup(), null, null, null, null, null), "key$offset")

    // The viewport runs from 0 to 200; the first line shows 40 of its 50, the last 30.
    private fun layout(lines: List<MeasuredLine>, startOffset: Int = 10, ellipsized: Boolean = false, first: MeasuredLine? = lines.firstOrNull()) =
        ParagraphLayout(first, startOffset, false, 0f, measure, 1f, ellipsized, null, null, 0L, 0, lines,
            0, 200, lines.size, Direction.Vertical, 0, 0)

    @Test
    fun shiftsEachLineAlongItsOwnAxisWithoutMeasuring() {
        val vertical = line(-10)
        val horizontal = line(60, vertical = false)
        val last = line(170)
        // A delta of 5 moves each line's offset: -10 to -5, 60 to 65 and 170 to 175. A vertical
        // line moves entries 1 and 3 of its array, and a horizontal one moves entries 0 and 2.
        // startOffset drops from 10 to 5, and the flag passed in comes back as isRtl.
        val shifted = layout(listOf(vertical, horizontal, last)).shiftLines(5, true)!!
        assertEquals(5, shifted.startOffset)
        assertTrue("a positive delta can scroll forward", shifted.isRtl)
        assertEquals(5f, shifted.density)
        assertEquals(listOf(-5, 65, 175), listOf(vertical.offset, horizontal.offset, last.offset))
        assertArrayEquals(intArrayOf(1, -5, 2, 5), vertical.offsets)
        assertArrayEquals(intArrayOf(6, 60, 7, 70), horizontal.offsets)

        // With a delta of -15, startOffset grows from 10 to 25.
        val back = layout(listOf(line(-10), line(170))).shiftLines(-15, false)!!
        assertEquals(25, back.startOffset)
        assertFalse(back.isRtl)
    }

    @Test
    fun givesNullWhereOnlyARemeasureWillDo() {
        val lines = listOf(line(-10), line(170))
        assertNull("ellipsized", layout(lines, ellipsized = true).shiftLines(1, false))
        assertNull("no lines", layout(emptyList(), first = line(0)).shiftLines(1, false))
        assertNull("no first item", layout(lines, first = null).shiftLines(1, false))
        // A startOffset of 3 shifted by 5 would go below zero. A delta of -40 would take
        // startOffset to 50, the whole first line.
        assertNull("leaves the first item backwards", layout(lines, startOffset = 3).shiftLines(5, false))
        assertNull("leaves the first item forwards", layout(lines).shiftLines(-40, false))
        assertNull("fixed first line", layout(listOf(line(-10, fixed = true), line(170))).shiftLines(1, false))
        assertNull("fixed last line", layout(listOf(line(-10), line(170, fixed = true))).shiftLines(1, false))
        // The first line spans -10 to 40, so a delta of 9 still leaves 1 hidden while 10 brings it
        // exactly to the edge and gives null. The last line ends at 220, so a delta of -20 brings
        // it exactly to the end at 200 and gives null.
        assertNull("past the start edge", layout(lines).shiftLines(10, false))
        assertNull("past the end edge", layout(lines).shiftLines(-20, false))
        // A null result leaves every line where it was.
        assertEquals("nothing moved", listOf(-10, 170), lines.map { it.offset })
        // A successful shift moves the lines in place and keeps the same list instance.
        assertSame(lines, layout(lines).shiftLines(9, false)!!.lines)
    }
}
