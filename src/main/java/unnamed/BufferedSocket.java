/*
 * Wraps a connected Socket: the constructor tunes its timeout and buffers, reads go to a
 * PrefetchInputStream and writes go to an ErrorLogger, both built over the socket's streams.
 * Several read methods make the same call on input and differ only in the trailing int argument
 * and in whether a RuntimeException is wrapped with a method label by ExceptionWrapper. Shutdown
 * runs in a fixed order: flush output, close the socket, then stop input's thread. close and
 * release both do this, and finalize calls close.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

import net.runelite.rs.api.RSBufferedNetSocket;

public class BufferedSocket extends SocketStream implements RSBufferedNetSocket
{

    /**
     * Source of every read in this class; close and release call stopThread on it after the socket
     * is closed.
     */
    PrefetchInputStream input;

    Socket socket;

    /**
     * Sink for write, writeFast and writeBytes; it is flushed before the socket closes so pending
     * bytes go out first.
     */
    ErrorLogger output;

    public final static int bufferSize = 512;

    /**
     * Runs close when the object is collected, so the socket and input thread are shut even if no
     * caller closed them.
     */
    @Override
    protected void finalize()
    {
        try {
            close((byte) -41);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("sb.finalize(" + ')'));
        }
    }

    @Override
    public boolean waitForBytes(int i, int opaque) throws IOException
    {
        try {
            return input.waitForBytesChecked((int) i, 1715443512);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("sb.al(" + ')'));
        }
    }

    @Override
    public int available(short i) throws IOException
    {
        try {
            return input.availableBytes(586789280);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("sb.aj(" + ')'));
        }
    }

    @Override
    public int readByteChecked(int i) throws IOException
    {
        try {
            return input.readByteChecked(1757292056);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("sb.az(" + ')'));
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length, byte opaque) throws IOException
    {
        try {
            return input.readBlock(buffer, offset, length, -2012154806);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("sb.af(" + ')'));
        }
    }

    @Override
    public boolean canPeek(int i) throws IOException
    {
        // Makes the same call as waitForBytes, but a RuntimeException is not wrapped here.
        return input.waitForBytesChecked((int) i, 1790071639);
    }

    @Override
    public void write(byte[] buffer, int offset, int length, int opaque) throws IOException
    {
        try {
            this.output.writeBytes((byte[]) buffer, (int) offset, (int) length, -2147483643);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("sb.aa(" + ')'));
        }
    }

    @Override
    public int readByte() throws IOException
    {
        return input.readByteChecked(1757292056);
    }

    /**
     * close never reads its byte argument, so disconnect and shutdown behave identically.
     */
    protected void disconnect() {
        close((byte) -61);
    }

    protected void shutdown() {
        close((byte) -13);
    }

    BufferedSocket(Socket socket, int inputCapacity, int outputCapacity)
            throws IOException
    {
        this.socket = socket;
        // A blocked read on the socket throws SocketTimeoutException after 30000 ms (30 s) with no
        // data.
        socket.setSoTimeout((int) 30000);
        // Disables Nagle's algorithm so small writes are sent at once instead of being held back
        // to coalesce.
        socket.setTcpNoDelay((boolean) true);
        // Asks the OS for 64 KiB kernel buffers each way; these are hints, separate from
        // inputCapacity and outputCapacity, which size the wrapper buffers.
        socket.setReceiveBufferSize((int) 65536);
        socket.setSendBufferSize((int) 65536);
        input = new PrefetchInputStream(socket.getInputStream(),
                inputCapacity);
        output = new ErrorLogger(socket.getOutputStream(), (int) outputCapacity);
    }

    @Override
    public int readByteUnchecked() throws IOException
    {
        return input.readByteChecked(1757292056);
    }

    @Override
    public void close(byte i)
    {
        try {
            // Flushing must come before socket.close(), or buffered output would be lost with the
            // closed stream.
            output.flush(-1194566833);
            try {
                // An IOException from close is swallowed so stopThread below still runs.
                socket.close();
            } catch (IOException ioexception) {
            }
            input.stopThread(-695882975);
        } catch (RuntimeException runtimeexception) {
            throw ExceptionWrapper.wrap(runtimeexception, ("sb.at(" + ')'));
        }
    }

    @Override
    public int readUnsignedByte() throws IOException
    {
        // Same call as readByteChecked apart from the trailing argument; there is no separate
        // unsigned conversion here.
        return this.input.readByteChecked(2108579141);
    }

    @Override
    public int readChecked() throws IOException {
        return input.readByteChecked(1430882407);
    }

    @Override
    public int readFast(byte[] buffer, int offset, int length) throws IOException {
        return input.readBlock(buffer, offset, length, -1315017668);
    }



    @Override
    public int readBulk(byte[] buffer, int offset, int length) throws IOException {
        return input.readBlock(buffer, offset, length, -2110636159);
    }


    @Override
    public void writeFast(byte[] buffer, int offset, int length) throws IOException
    {
        this.output.writeBytes((byte[]) buffer, (int) offset, (int) length, -2147483646);
    }

    @Override
    public void writeBytes(byte[] buffer, int offset, int length) throws IOException {
        this.output.writeBytes(buffer, offset, length, -2147483644);
    }

    @Override
    public void release()
    {
        // Same flush, close and stop order as close, without the RuntimeException wrapping.
        this.output.flush(-1194566833);
        try {
            this.socket.close();
        } catch (IOException ioexception) {
        }
        this.input.stopThread(-1534675030);
    }

    public Socket getSocket() {
        return socket;
    }
}
