/*
 * Single static helper that lets callers release a Closeable without their own null check or
 * try/catch; only IOException is caught, and other exceptions still propagate.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.utils;

import java.io.Closeable;
import java.io.IOException;

final class StreamCloser {

	/** Closes the stream, if any, ignoring close errors. */
	static void close(Closeable stream) {
		if (stream == null)
			return;
		try {
			stream.close();
		} catch (IOException e) {
		}
	}
}
