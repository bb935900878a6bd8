package unnamed;

// Builder that FieldDescriptor.builder makes with kind 2 and the field's name.
public final class FieldDescriptorBuilder {
    public final int kind;
    public final String name;

    public FieldDescriptorBuilder(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}
