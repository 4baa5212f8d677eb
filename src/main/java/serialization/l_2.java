package serialization;

import i4.f_2;

public interface l_2 {
    f_2 getDescriptor();
}
