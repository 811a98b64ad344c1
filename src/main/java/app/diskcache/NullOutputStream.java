/*
 * An output stream that silently discards every byte written to it.
 */
package app.diskcache;

import java.io.IOException;
import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    @Override
    public void write(int i) throws IOException {
    }
}
