/*
 * Builds a fuzzy tipping controller from an XML config with two input sets, an output set, two
 * rules and a default output subset. Inputs are set on the sets by index, and infer computes the
 * output and reports whether any rule fired. Rules print back as text. A config that fails
 * checking makes read return false, and getError then gives the element path where checking
 * stopped.
 */
package alisa.fuzzy_logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FuzzyLogicTest
{
    @Rule
    public TemporaryFolder _folder = new TemporaryFolder();
    
    /**
     * Set, subset and rule ids must count up from 0 in document order. A Sentence names an input
     * set and one of its subsets by those ids.
     */
    private static final String CONFIG = "<FuzzyLogic>"
        + "<Input>"
        + "<Set id=\"0\" name=\"service\">"
        + "<Subset id=\"0\" name=\"poor\" lb=\"0\" lt=\"0\" rt=\"0.2\" rb=\"0.4\"/>"
        + "<Subset id=\"1\" name=\"good\" lb=\"0.6\" lt=\"0.8\" rt=\"1\" rb=\"1\"/>"
        + "</Set>"
        + "<Set id=\"1\" name=\"food\">"
        + "<Subset id=\"0\" name=\"rancid\" lb=\"0\" lt=\"0\" rt=\"0.2\" rb=\"0.4\"/>"
        + "<Subset id=\"1\" name=\"delicious\" lb=\"0.6\" lt=\"0.8\" rt=\"1\" rb=\"1\"/>"
        + "</Set>"
        + "</Input>"
        + "<Output name=\"tip\">"
        + "<Subset id=\"0\" name=\"cheap\" lb=\"0\" lt=\"0\" rt=\"0.1\" rb=\"0.3\"/>"
        + "<Subset id=\"1\" name=\"average\" lb=\"0.3\" lt=\"0.4\" rt=\"0.6\" rb=\"0.7\"/>"
        + "<Subset id=\"2\" name=\"generous\" lb=\"0.7\" lt=\"0.9\" rt=\"1\" rb=\"1\"/>"
        + "</Output>"
        + "<Rules default_subset_id=\"1\">"
        + "<Rule id=\"0\"><IF><OR><Sentence set_id=\"0\" subset_id=\"0\"/><Sentence set_id=\"1\" subset_id=\"0\"/></OR></IF><THEN subset_id=\"0\"/></Rule>"
        + "<Rule id=\"1\"><IF><AND><Sentence set_id=\"0\" subset_id=\"1\"/><NOT><Sentence set_id=\"1\" subset_id=\"0\"/></NOT></AND></IF><THEN subset_id=\"2\"/></Rule>"
        + "</Rules>"
        + "</FuzzyLogic>";
    
    /**
     * Returns infer's result, which is false when no rule fired and the default subset was used.
     */
    private static boolean _infer(FuzzyLogic fuzzy_logic, float service, float food)
    {
        fuzzy_logic.getIntputSet(0).setValue(service);
        fuzzy_logic.getIntputSet(1).setValue(food);
        return fuzzy_logic.infer();
    }
    
    @Test
    public void inferWeighsTheFiredRulesOrFallsBackToTheDefault() throws Exception
    {
        // load takes a path, so the config is written to a file first, while read takes the XML
        // text itself.
        File file = _folder.newFile("tip.xml");
        Files.write(file.toPath(), CONFIG.getBytes(StandardCharsets.UTF_8));
        FuzzyLogic fuzzy_logic = new FuzzyLogic();
        assertTrue(fuzzy_logic.load(file.getPath()));
        
        // cheap 0.5 at centroid 0.1 and generous 0.5 at centroid 0.9
        assertTrue(_infer(fuzzy_logic, 0.7f, 0.3f));
        // Service 0.7 is halfway up good's 0.6 to 0.8 edge and food 0.3 is halfway down rancid's
        // 0.2 to 0.4 edge, which gives both rules their 0.5.
        assertEquals(0.5f, fuzzy_logic.getOutput(), 1e-4f);
        assertFalse(fuzzy_logic.isDefaultSubsetID());
        
        // no rule fires: the centroid of average
        assertFalse(_infer(fuzzy_logic, 0.5f, 0.9f));
        // Service 0.5 lies between poor and good and food 0.9 is not rancid, so both rules weigh
        // 0.
        assertEquals(0.5f, fuzzy_logic.getOutput(), 1e-4f);
        assertTrue(fuzzy_logic.isDefaultSubsetID());
        
        // Fully good service and no rancid food fire only rule 1, so generous alone sets the
        // output.
        assertTrue(_infer(fuzzy_logic, 0.9f, 0.9f));
        assertEquals(0.9f, fuzzy_logic.getOutput(), 1e-4f);
    }
    
    @Test
    public void printRules()
    {
        FuzzyLogic fuzzy_logic = new FuzzyLogic();
        assertTrue(fuzzy_logic.read(CONFIG));
        assertEquals("service poor OR food rancid", fuzzy_logic.printIF(fuzzy_logic.getRule(0)));
        assertEquals("tip cheap", fuzzy_logic.printTHEN(fuzzy_logic.getRule(0)));
        // A nested NOT is printed in parentheses.
        assertEquals("service good AND ( NOT food rancid)", fuzzy_logic.printIF(fuzzy_logic.getRule(1)));
        assertEquals("tip generous", fuzzy_logic.printTHEN(fuzzy_logic.getRule(1)));
    }
    
    private static String _readError(String xml)
    {
        FuzzyLogic fuzzy_logic = new FuzzyLogic();
        assertFalse(fuzzy_logic.read(xml));
        return fuzzy_logic.getError();
    }
    
    @Test
    public void badConfigsGiveThePathToTheFault()
    {
        // Text that does not parse gives a generic message instead of a path.
        assertEquals("parsing failed", _readError("<FuzzyLogic>"));
        assertEquals("<FuzzyLogic", _readError("<Fuzzy/>"));
        assertEquals("<FuzzyLogic><Input><Set id", _readError(CONFIG.replace("<Set id=\"0\"", "<Set")));
        // Skipping from id 0 to 2 breaks the order, and a repeated rule id fails the same way.
        assertEquals("<FuzzyLogic><Input><Set id (not arranged)", _readError(CONFIG.replace("<Set id=\"1\"", "<Set id=\"2\"")));
        // This message names the set by its id and ends with a space.
        assertEquals("<FuzzyLogic><Input><Set id=\"1\"><Subset id (not arranged) ",
            _readError(CONFIG.replace("<Subset id=\"1\" name=\"delicious\"", "<Subset id=\"2\" name=\"delicious\"")));
        assertEquals("<FuzzyLogic><Output><Subset", _readError(CONFIG.replace("<Output name=\"tip\">", "<Output name=\"tip\"><Set/>")));
        assertEquals("<FuzzyLogic><Rules><Rule id (not arranged)", _readError(CONFIG.replace("<Rule id=\"1\"", "<Rule id=\"0\"")));
        // set_id 2 names no input set, and the path starts at the rule.
        assertEquals("<FuzzyLogic><Rule id=\"0\"><Sentence set_id",
            _readError(CONFIG.replace("<Sentence set_id=\"1\" subset_id=\"0\"/></OR>", "<Sentence set_id=\"2\" subset_id=\"0\"/></OR>")));
        // Removing the OR and its first sentence leaves an AND with one child, but AND needs two.
        assertEquals("<FuzzyLogic><Rule id=\"0\"><AND (not has 2 children)",
            _readError(CONFIG.replace("<OR><Sentence set_id=\"0\" subset_id=\"0\"/>", "<AND>").replace("</OR>", "</AND>")));
    }
}
