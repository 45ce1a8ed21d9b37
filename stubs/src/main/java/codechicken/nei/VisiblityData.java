package codechicken.nei;

/**
 * Stand-in for NotEnoughItems' VisiblityData: whether NEI's overlay shows on a screen.
 */
public class VisiblityData {

    public boolean showNEI = true;
}
