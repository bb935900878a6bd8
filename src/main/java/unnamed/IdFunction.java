package unnamed;

import java.io.File;
import java.util.Map;

// Small functions chosen by id: 6 keeps files and folders, 7 and 8 select a listed file's folder and
// name (the sort keys of listFolderFiles).
public final class IdFunction implements UnaryFunction {
    public final int id;

    public IdFunction(int id) {
        this.id = id;
    }

    @Override
    public Object invoke(Object arg) {
        switch (id) {
            case 6:
                return ((File) arg).isFile() || ((File) arg).isDirectory();
            case 7:
                return ((Map<?, ?>) arg).get("relativeFolder");
            default:
                return ((Map<?, ?>) arg).get("name");
        }
    }
}
