/*
 * Holds a type byte, a flags byte and a payload, which subclasses fill in through read.
 */
package unnamed;

public abstract class ByteChunk {
  public byte type;
  public byte flags;
  public byte[] payload;

  public abstract void read() throws Exception;
}
