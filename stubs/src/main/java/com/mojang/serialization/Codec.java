// Stand-in for DataFixerUpper's Codec: nothing here encodes, so it is empty.
package com.mojang.serialization;

public interface Codec<A> {
}
