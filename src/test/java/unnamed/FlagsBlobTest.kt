/*
 * Builds FlagsBlob bytes by hand with protobuf's CodedOutputStream and checks FlagsBlob.parse in
 * both streamed and whole modes. It also checks that parse refuses a newer version, and, when
 * streamed, any bytes left over after the compressed block.
 */
package unnamed

import com.google.protobuf.CodedInputStream
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.UnknownFieldSet
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FlagsBlobTest {
    /**
     * Encodes each pair as a varint field through UnknownFieldSet, so the tests need no generated
     * message classes.
     */
    private fun message(vararg fields: Pair<Int, Long>): ByteArray {
        val builder = UnknownFieldSet.newBuilder()
        for ((number, value) in fields) {
            builder.addField(number, UnknownFieldSet.Field.newBuilder().addVarint(value).build())
        }
        return builder.build().toByteArray()
    }

    /**
     * The blob is laid out as: the version varint, a zero varint, the options message with its
     * length in front, and the deflated flags message with its length in front. Any trailing bytes
     * are counted in that last length but sit after the end of the deflate stream.
     */
    private fun blob(version: Int, trailing: ByteArray = ByteArray(0)): ByteArray {
        val compressed = ByteArrayOutputStream().also { out ->
            DeflaterOutputStream(out).use { it.write(message(1 to 1L, 2 to 300L)) }
        }.toByteArray() + trailing
        val options = message(5 to 9L)
        val out = ByteArrayOutputStream()
        CodedOutputStream.newInstance(out).apply {
            writeUInt32NoTag(version)
            writeUInt32NoTag(0)
            writeUInt32NoTag(options.size)
            writeRawBytes(options)
            writeUInt32NoTag(compressed.size)
            writeRawBytes(compressed)
            flush()
        }
        return out.toByteArray()
    }

    private fun parse(bytes: ByteArray, streamed: Boolean) =
        FlagsBlob.parse(CodedInputStream.newInstance(ByteArrayInputStream(bytes), 4096), streamed)

    @Test
    fun parsesOptionsAndCompressedFlagsStreamedOrWhole() {
        for (streamed in listOf(true, false)) {
            // Field 2 holds 300, which takes two bytes as a varint, so decoding covers more than
            // the single-byte case.
            val blob = parse(blob(1), streamed)
            assertEquals(listOf(9L), blob.options.fields.getField(5).varintList)
            assertEquals(listOf(1L), blob.rawFlags.fields.getField(1).varintList)
            assertEquals(listOf(300L), blob.rawFlags.fields.getField(2).varintList)
        }
    }

    @Test
    fun refusesANewerVersion() {
        // A version of 2 is above the current 1, so parse names both numbers in the error.
        val error = assertThrows(InvalidProtocolBufferException::class.java) { parse(blob(2), true) }
        assertEquals("Unsupported version: 2. Current version is: 1", error.message)
    }

    @Test
    fun refusesBytesLeftAfterAStreamedBlock() {
        // The two trailing bytes sit inside the block's length but after the deflate stream, and a
        // streamed parse reports them as left over.
        val error = assertThrows(InvalidProtocolBufferException::class.java) { parse(blob(1, byteArrayOf(1, 2)), true) }
        assertEquals("Unexpected bytes remaining after FlagsBlob parsing.", error.message)
    }
}
