package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

// A field's protobuf tag and integer encoding, kept as a FieldDescriptor property.
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoTag {
    int tag();

    IntegerEncoding intEncoding() default IntegerEncoding.DEFAULT;
}
