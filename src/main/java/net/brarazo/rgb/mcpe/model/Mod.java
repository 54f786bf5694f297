/*
 * Plain data holder for one mod entry. The constructor sets its name, image number, description
 * and type, and the getters only read them back because this class has no setters.
 */
package net.brarazo.rgb.mcpe.model;

public class Mod {

    private String modName;
    private int modImage;
    private String modDescription;
    private String modType;

    /**
     * Stores each argument as given, with no null or range checks.
     */
    public Mod(String modName, int modImage, String modDescription, String modType)
    {
        this.modName = modName;
        this.modImage = modImage;
        this.modDescription = modDescription;
        this.modType = modType;
    }

    public String getDescription()
    {
        return this.modDescription;
    }

    public int getImage()
    {
        return this.modImage;
    }

    public String getName()
    {
        return this.modName;
    }

    public String getType() {return this.modType;}

}
