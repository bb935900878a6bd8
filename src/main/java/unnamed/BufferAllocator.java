package unnamed;

/** Hands sources the memory they buffer media in, in segments of one size. */
public final class BufferAllocator {
}
