/*
 * Describes a tag with an id, name, sort order, usage count and selected flag.
 */
package app.license;

public class TagsModel {
    public int id;
    public String name;
    public int tagOrder;
    public int usageCount;
    public boolean selected;

    /**
     * The three-argument constructor leaves name unset only if null is passed; this one starts
     * with an empty name.
     */
    public TagsModel() {
        name = "";
        usageCount = 0;
        selected = false;
    }

    @Override
    public String toString() {
        // Prints only id, name and tagOrder; usageCount and selected are left out.
        return "TagsModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", tag_order=" + tagOrder +
                '}';
    }

    public TagsModel(int id, String name, int order) {
        this.id = id;
        this.name = name;
        this.tagOrder = order;
    }
}
