package unnamed;

/**
 * A module of the device as its module list names it: name, id (like 0x0001) and level.
 */
public class ModuleInfo {

    private String name;
    private String id;
    private String level;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the id text as stored, for example "0x0001", not a number.
     */
    public String getModuleId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
