package serialization;

import serialization.k_2;

public final class UnknownFieldException extends k_2 {
    public UnknownFieldException(String str) {
        super(str);
    }

    public UnknownFieldException(int i) {
        this("An unknown field for index " + i);
    }
}
