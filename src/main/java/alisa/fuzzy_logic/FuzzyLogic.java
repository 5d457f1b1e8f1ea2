/*
 * Builds a fuzzy inference system from an XML description and evaluates it. load and read parse
 * the text with Parser and hand the root to _onFuzzyLogic, which fills the input sets, then the
 * output set, then the rules, in that order because rules are checked against both kinds of set.
 * infer takes each input set's stored value and fuzzifies it, lets each rule compute a membership,
 * and keeps the largest membership per output subset. aggregate then turns those into one crisp
 * number. Parse failures return false and leave a tag path in _error, and printIF and printTHEN
 * render a rule as text.
 */
package alisa.fuzzy_logic;

import alisa.xml.Node;
import alisa.xml.Parser;

import java.util.ArrayList;

// Fuzzy Logic 計算類別
public class FuzzyLogic
{
    /**
     * The list position equals the set's id, because _onInputNode accepts ids only as 0, 1, 2...
     * in document order.
     */
    public Set getIntputSet(int index)
    {
        return _input_sets.get(index);
    }
    
    public int countInputSets()
    {
        return _input_sets.size();
    }
    
    /**
     * Null until a load or read has got as far as the Output node.
     */
    public Set getOutputSet()
    {
        return _output_set;
    }
    
    private Set _output_set = null;
    
    private ArrayList<Set> _input_sets = new ArrayList<>();
    
    public Rule getRule(int index)
    {
        return _rules.get(index);
    }
    
    public int countRules()
    {
        return _rules.size();
    }
    
    /**
     * True when the last infer fell back to the default subset because no output subset had any
     * membership.
     */
    public boolean isDefaultSubsetID()
    {
        return _is_default_subset_id;
    }
    private boolean _is_default_subset_id = false;
    
    public int getDefaultSubsetID()
    {
        return _default_subset_id;
    }
    /**
     * Read from the Rules node and checked there to be a valid output subset index, so aggregate
     * can use it directly.
     */
    private int _default_subset_id = -1;
    
    public float getOutput()
    {
        return _output;
    }
    /**
     * Holds -1 until infer first runs, then the last crisp result.
     */
    private float _output = -1;
    
    private ArrayList<Rule> _rules = new ArrayList<>();
    
    // 模糊推論
    public boolean infer()
    {
        // clear all
        getOutputSet().clearAllMemberships();
        
        // step1: 模糊化，轉換成 Linguistic 的文字
        for (int i=0; i<countInputSets(); i++)
        {
            // Step 1 must finish before any rule runs, since the rules read the memberships these
            // calls set.
            Set input_set = getIntputSet(i);
            input_set.fuzzificate(input_set.getValue());
        }

        // step2: 推論模糊語句
        for (int i = 0; i < countRules(); i++)
        {
            Rule rule = getRule(i);
            rule.calculateMembership();
            
            // 保留最大結果 if membership > Subset.Membership, then Subset.Membership = rule.Membership
            Subset subset = getOutputSet().getSubset(rule.getOutputSubsetID());
            // Two rules pointing at the same subset with 0.3 and 0.7 leave it at 0.7. This is why
            // the memberships were cleared at the start; otherwise maxima from the previous run
            // would survive.
            if (rule.getMembership() > subset.getMembership())
                subset.setMembership(rule.getMembership());
        }
        
        // step3: 非模糊化，將結果組合
        _output = aggregate();
        // Runs only after aggregate has read the rule-derived memberships.
        for (int i = 0; i < _output_set.countSubsets(); i++)
            getOutputSet().fuzzificate(_output);
        
        _output_set.setValue(_output);
        
        // False means no rule gave any membership and _output is the default subset's centroid;
        // the result is still stored either way.
        if (_is_default_subset_id)
            return false; // failed
        else
            return true;
    }
    
    // 以 membership 加權平均所有 subset 的重心
    // get the center
    private float aggregate()
    {
        // x sums membership times centroid and y sums the memberships; e.g. centroids 10 and 50
        // with memberships 0.2 and 0.6 give x = 32, y = 0.8 and an output of 40.
        float x = 0, y = 0;
        for (int m = 0; m < _output_set.countSubsets(); m++)
        {
            Subset subset = _output_set.getSubset(m);

            x += subset.getMembership() * subset.getCentroid();
            
            y += subset.getMembership();
        }
        
        if (y == 0)       // all subset of output set is zero
        {
            // use default subset id
            _is_default_subset_id = true;
            // The index was range-checked in _onRulesNode against the output subsets, so this
            // lookup stays in bounds.
            return getOutputSet().getSubset(_default_subset_id).getCentroid();
        }
        else
        {
            _is_default_subset_id = false;     
            return x / y;     // 重心: centroid
        }
    }
    
    /**
     * Scratch text built up across the recursion; printIF empties it before each rule.
     */
    private String _temp_string = "";
    /**
     * Walks the tree in order. A leaf prints "SetName SubsetName". An operator's child that is
     * itself an operator is wrapped in parentheses, while a leaf child is not, e.g. AND over a
     * leaf and an OR gives "A a AND (B b OR C c)". NOT adds spaces on both sides, so the text can
     * start with a space.
     */
    private void _printLinguistics(Linguistics linguistics)
    {
        if (linguistics.getOperation() != Linguistics.Operation.None)
        {
            if (linguistics.getOperation() == Linguistics.Operation.NOT)
            {
                if (linguistics.getFirstChild().getOperation() == Linguistics.Operation.None)
                {
                    _temp_string += " NOT ";
                    this._printLinguistics(linguistics.getFirstChild());
                }
                else
                {
                    _temp_string += " NOT (";
                    this._printLinguistics(linguistics.getFirstChild());
                    _temp_string += ")";
                }
            }
            else if (linguistics.getOperation() == Linguistics.Operation.OR)
            {
                if (linguistics.getFirstChild().getOperation() == Linguistics.Operation.None)
                {
                    this._printLinguistics(linguistics.getFirstChild());
                }
                else
                {
                    _temp_string += "(";
                    this._printLinguistics(linguistics.getFirstChild());
                    _temp_string += ")";
                }
                
                _temp_string += " OR ";
                
                if (linguistics.getSecondChild().getOperation() == Linguistics.Operation.None)
                {
                    this._printLinguistics(linguistics.getSecondChild());
                }
                else
                {
                    _temp_string += "(";
                    this._printLinguistics(linguistics.getSecondChild());
                    _temp_string += ")";
                }
            }
            else if (linguistics.getOperation() == Linguistics.Operation.AND)
            {
                if (linguistics.getFirstChild().getOperation() == Linguistics.Operation.None)
                {
                    this._printLinguistics(linguistics.getFirstChild());
                }
                else
                {
                    _temp_string += "(";
                    this._printLinguistics(linguistics.getFirstChild());
                    _temp_string += ")";
                }
                
                _temp_string += " AND ";
          
                if (linguistics.getSecondChild().getOperation() == Linguistics.Operation.None)
                {
                    this._printLinguistics(linguistics.getSecondChild());
                }
                else
                {
                    _temp_string += "(";
                    this._printLinguistics(linguistics.getSecondChild());
                    _temp_string += ")";
                }
            }
        }
        else
        {
            // A leaf resolves its subset by id inside its own set.
            Subset subset = linguistics.getSet().getSubset(linguistics.getSubsetID());
            _temp_string += linguistics.getSet().getName() + " " + subset.getName();
        }
    }
    
    public String printIF(Rule rule)
    {
        _temp_string = "";
        this._printLinguistics(rule.getInputLinguistics());
        return _temp_string;
    }
    
    /**
     * Joins the output set's name and the name of the rule's output subset with one space.
     */
    public String printTHEN(Rule rule)
    {
        Subset subset = _output_set.getSubset(rule.getOutputSubsetID());
        return _output_set.getName() + " " + subset.getName();
    }
    
    /**
     * Holds the last failure as a tag path; nothing resets it on success, so read it only after a
     * false return.
     */
    public String getError()
    {
        return _error;
    }
    private String _error = "";
    
    // 從外部檔案載入模糊邏輯設定
    public boolean load(String pathname)
    {
        // Here Parser reads a file, and in read it reads a string; both continue identically once
        // a root node exists.
        Parser parser = new Parser();
        Node fuzzylogic_node = parser.load(pathname);
        if (fuzzylogic_node == null)
        {
            _error = "parsing failed";
            return false;
        }
        
        // _error was already set by the failing step.
        if (this._onFuzzyLogic(fuzzylogic_node) == false)
            return false;
        
        return true;
    }
    
    // 讀取模糊邏輯設定
    public boolean read(String xml)
    {
        Parser parser = new Parser();
        Node fuzzylogic_node = parser.read(xml);
        if (fuzzylogic_node == null)
        {
            _error = "parsing failed";
            return false;
        }
        
        if (this._onFuzzyLogic(fuzzylogic_node) == false)
            return false;
        
        return true;
    }
    
    private boolean _onFuzzyLogic(Node fuzzylogic_node)
    {
        // Sections are parsed Input, Output, Rules because sentences check set ids against the
        // input sets and THEN checks against the output subsets. A failure midway leaves the
        // earlier sections already replaced.
        if (fuzzylogic_node.name.equals("FuzzyLogic") == false)
        {
            _error = "<FuzzyLogic";
            return false;
        }
                
        // node: Input
        Node input_node = fuzzylogic_node.findNode("Input");
        if (input_node == null)
        {
            _error = "<FuzzyLogic><Input";
            return false;
        }
        
        if (this._onInputNode(input_node) == false)
        {
            // Child errors get the root tag in front, e.g. "<Input><Set id" becomes
            // "<FuzzyLogic><Input><Set id".
            _error = "<FuzzyLogic>" + _error;
            return false;
        }
        
        // node: Output
        Node output_node = fuzzylogic_node.findNode("Output");
        if (output_node == null)
        {
            _error = "<FuzzyLogic><Output";
            return false;
        }
        
        if (this._onOutputNode(output_node) == false)
        {
            _error = "<FuzzyLogic>" + _error;
            return false;
        }
        
        // node: Rule
        Node rules_node = fuzzylogic_node.findNode("Rules");
        if (rules_node == null)
        {
            _error = "<FuzzyLogic><Rules";
            return false;
        }
        
        if (this._onRulesNode(rules_node) == false)
        {
            _error = "<FuzzyLogic>" + _error;
            return false;
        }
        
        return true;
    }
    
    private boolean _onInputNode(Node input_node)
    {
        // A second load or read starts again from no sets.
        _input_sets.clear();
        
        // Every child must be a Set; any other element name fails the whole load.
        for (int i = 0; i < input_node.countNodes(); i++)
        {
            Node set_node = input_node.getNode(i);
            if (set_node.name.equals("Set") == false)
            {
                _error = "<Input><Set";
                return false;
            }
            
            String name = "";
            float lb = 0, lt = 0, rt = 0, rb = 0;
            
            // 設定 Input Set
            try
            {
                // The id must equal the number of sets so far, so ids run 0, 1, 2 in order, and
                // "0, 2" fails on the second set. A non-numeric id throws and is caught below.
                int id = Integer.parseInt(set_node.findAttribute("id").text);
                if (this.countInputSets()!= id)
                {
                    _error = "<Input><Set id (not arranged)";
                    return false;
                }
            }
            catch (Exception ex)
            {
                _error = "<Input><Set id";
                return false;
            }
           
            try
            {
                name = set_node.findAttribute("name").text;
            }
            catch (Exception ex)
            {
                _error = "<Input><Set id=\"" + i + "\" name";
                return false;
            }
            
            // The set is added before its subsets are parsed, so a failing subset leaves this set
            // in the list.
            Set set = new Set(name, i);
            _input_sets.add(set);
            
            // 設定 Subset
            for (int j = 0; j < set_node.countNodes(); j++)
            {
                Node subset_node = set_node.getNode(j);
                if (subset_node.name.equals("Subset") == false)
                {
                    _error = "<Input><Set id=\"" + i + "\"><Subset";
                    return false;
                }
                
                try
                {
                    int id = Integer.parseInt(subset_node.findAttribute("id").text);
                    // Subset ids must also run 0, 1, 2 in order within their set, matching both
                    // the count and the child position.
                    if (set.countSubsets() != id || j != id)
                    {
                        _error = "<Input><Set id=\"" + i + "\"><Subset id (not arranged) ";
                        return false;
                    }
                }
                catch (Exception ex)
                {
                    _error = "<Input><Set id=\"" + i + "\"><Subset id";
                    return false;
                }
                
                try
                {
                    name = subset_node.findAttribute("name").text;
                }
                catch (Exception ex)
                {
                    _error = "<Input><Set id=\"" + i + "\"><Subset name";
                    return false;
                }
                
                try
                {
                    lb = Float.parseFloat(subset_node.findAttribute("lb").text);
                }
                catch (Exception ex)
                {
                    _error = "<Input><Set id=\"" + i + "\"><Subset lb";
                    return false;
                }
                
                try
                {
                    lt = Float.parseFloat(subset_node.findAttribute("lt").text);
                }
                catch (Exception ex)
                {
                    _error = "<Input><Set id=\"" + i + "\"><Subset lt";
                    return false;
                }

                try
                {
                    rt = Float.parseFloat(subset_node.findAttribute("rt").text);
                }
                catch (Exception ex)
                {
                    _error = "<Input><Set id=\"" + i + "\"><Subset rt";
                    return false;
                }
                
                try
                {
                    rb = Float.parseFloat(subset_node.findAttribute("rb").text);
                }
                catch (Exception ex)
                {
                    _error = "<Input><Set id=\"" + i + "\"><Subset rb";
                    return false;
                }
                
                Subset subset = new Subset(name, lb, lt, rt, rb);
                set.addSubset(subset);
            }
        }
        
        return true;
    }
    
    private boolean _onOutputNode(Node output_node)
    {
        // There is one output set, rebuilt from scratch below, so unlike the inputs nothing needs
        // clearing.
        String name = "";
        int id = -1;
        float lb = 0, lt = 0, rt = 0, rb = 0;
        
        // 設定 Output
        try
        {
            name = output_node.findAttribute("name").text;
        }
        catch (Exception ex)
        {
            _error = "<Output name";
            return false;
        }
        
        // Output id is zero
        _output_set = new Set(name, 0);
        
        // 設定 Subset
        for (int i = 0; i < output_node.countNodes(); i++)
        {
            Node subset_node = output_node.getNode(i);
            if (subset_node.name.equals("Subset") == false)
            {
                _error = "<Output><Subset";
                return false;
            }
            
            try
            {
                id = Integer.parseInt(subset_node.findAttribute("id").text);
            }
            catch (Exception ex)
            {
                _error = "<Output><Subset id";
                return false;
            }
            
            // Output subset ids must run 0, 1, 2 in document order, matching their index in the
            // set.
            if (id != getOutputSet().countSubsets())
            {
                _error = "<Output><Subset id (not arranged) ";
                return false;
            }
            
            try
            {
                name = subset_node.findAttribute("name").text;
            }
            catch (Exception ex)
            {
                _error = "<Output><Subset name";
                return false;
            }

            try
            {
                lb = Float.parseFloat(subset_node.findAttribute("lb").text);
            }
            catch (Exception ex)
            {
                _error = "<Output><Subset lb";
                return false;
            }

            try
            {
                lt = Float.parseFloat(subset_node.findAttribute("lt").text);
            }
            catch (Exception ex)
            {
                _error = "<Output><Subset lt";
                return false;
            }

            try
            {
                rt = Float.parseFloat(subset_node.findAttribute("rt").text);
            }
            catch (Exception ex)
            {
                _error = "<Output><Subset rt";
                return false;
            }

            try
            {
                rb = Float.parseFloat(subset_node.findAttribute("rb").text);
            }
            catch (Exception ex)
            {
                _error = "<Output><Subset rb";
                return false;
            }
            
            Subset subset = new Subset(name, lb, lt, rt, rb);
            _output_set.addSubset(subset);
        }
        
        return true;
    }
    
    private boolean _onRulesNode(Node rules_node)
    {
        // Likewise a second load or read starts again from no rules.
        _rules.clear();
        
        // 抓取 default_subset_id
        try
        {
            // The attribute is required; any exception while reading or parsing it fails the load.
            _default_subset_id = Integer.parseInt(rules_node.findAttribute("default_subset_id").text);
        }
        catch (Exception ex)
        {
            _error = "<Rules default_subset_id";
            return false;
        }
        
        // This check is why aggregate can rely on the index; with no output subsets, every value
        // fails here.
        if (_default_subset_id < 0 || _default_subset_id >= getOutputSet().countSubsets())
        {
            _error = "<Rules default_subset_id";
            return false;
        }
        
        // 根據每個 Rule
        for (int i = 0; i < rules_node.countNodes(); i++)
        {
            Node rule_node = rules_node.getNode(i);
            if (rule_node.name.equals("Rule") == false)
            {
                _error = "<Rules><Rule";
                return false;
            }
            
            // 取得 id
            int id = -1;
            try
            {
                id = Integer.parseInt(rule_node.findAttribute("id").text);
                // Rule ids must run 0, 1, 2 in order, so each rule's list index equals its id.
                if (countRules()!= id)
                {
                    _error = "<Rules><Rule id (not arranged)";
                    return false;
                }
            }
            catch (Exception ex)
            {
                _error = "<Rules><Rule id";
                return false;
            }
            
            // 取得要輸入的 linguistics
            // Node: IF
            Node if_node = rule_node.findNode("IF");
            if (if_node == null)
            {
                _error = "<Rule id=\"" + i + "\"><IF>";
                return false;
            }
            
            // A fresh root for this rule; _onIF fills it from the IF element's children.
            Linguistics linguistics = new Linguistics();
            if (this._onIF(if_node, linguistics) == false)
            {
                // Errors gain the rule tag, e.g. "<Rule id="3"><AND (not has 2 children)", and
                // _onFuzzyLogic then adds "<FuzzyLogic>" in front.
                _error = "<Rule id=\"" + i + "\">" + _error;
                return false;
            }

            // 取得對應到的輸出 subset id
            // Node: THEN
            Node then_node = rule_node.findNode("THEN");
            if (then_node == null)
            {
                _error = "<Rule id=\"" + i + "\"><THEN>";
                return false;
            }
            
            int subset_id = -1;
            try
            {
                subset_id = Integer.parseInt(then_node.findAttribute("subset_id").text);
            }
            catch (Exception ex)
            {
                _error = "<Rule id=\"" + i + "\"><THEN subset_id";
                return false;
            }
            
            // Checking the range here lets infer and printTHEN index the output set by this id
            // without further tests.
            if (subset_id < 0 || subset_id >= getOutputSet().countSubsets())
            {
                _error = "<Rule id=\"" + i + "\"><THEN subset_id";
                return false;
            }
            
            // 建立 rule 到 rules 裡面
            Rule rule = new Rule(linguistics, subset_id);
            _rules.add(rule);
        }
        
        return true;
    }
    
    private boolean _onIF(Node node, Linguistics linguistics)
    {
        // Every recognized child is parsed into the same root object; other element names are
        // skipped, and an IF with no recognized child still succeeds.
        for (int i = 0; i < node.countNodes(); i++)
        {
            Node child_node = node.getNode(i);
            switch(child_node.name)
            {
                case "AND":
                    if (this._onAND(child_node, linguistics) == false)
                        return false;
                    break;

                case "OR":
                    if (this._onOR(child_node, linguistics) == false)
                        return false;
                    break;

                case "NOT":
                    if (this._onNOT(child_node, linguistics) == false)
                        return false;
                    break;
                    
                case "Sentence":
                    if (this._onSentence(child_node, linguistics) == false)
                        return false;
                    break;
            }
        }
        
        return true;
    }
    
    private boolean _onAND(Node node, Linguistics linguistics)
    {
        int count = 0;      // 確定有存在兩個孩子(兩個孩子為linguistics)，主要檢查有沒有超出範圍
        
        // 設定運算子為 AND
        linguistics.setup(Linguistics.Operation.AND);
        
        // Each recognized child is parsed into a new node and attached as first or second child;
        // an error anywhere below aborts at once. Unknown element names are neither parsed nor
        // counted.
        for (int i = 0; i < node.countNodes(); i++)
        {
            Node child_node = node.getNode(i);

            switch(child_node.name)
            {
                case "AND":
                {
                    Linguistics linguistics_child = new Linguistics();    // 新增孩子
                    if (_onAND(child_node, linguistics_child) == false)   // 檢查 AND 是否有問題
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                        // count++ runs for every recognized child, not only under the else-if, so
                        // a third child is parsed but not attached and makes count 3, which fails
                        // below.
                        count++;
                    break;
                }
                    
                case "OR":
                {
                    Linguistics linguistics_child = new Linguistics();    // 新增孩子
                    if (_onOR(child_node, linguistics_child) == false)    // 檢查 OR 是否有問題
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                        count++;
                    break;
                }
                    
                case "NOT":
                {
                    Linguistics linguistics_child = new Linguistics();    // 新增孩子
                    if (_onNOT(child_node, linguistics_child) == false)   // 檢查 NOT 是否有問題
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                        count++;
                    break;
                }
                    
                case "Sentence":
                {
                    // 不用再往下走，因為 AND - Sentence 沒有下一層
                    Linguistics linguistics_child = new Linguistics();    // 新增孩子
                    if (_onSentence(child_node, linguistics_child) == false)    // 檢查 sentence 是否有問題
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                    count++;
                    break;
                }
            }
        }
        
        if (count != 2)
        {
            _error = "<AND (not has 2 children)";
            return false;
        }
        
        return true;
    }
    
    private boolean _onOR(Node node, Linguistics linguistics)
    {
        // 確定有存在兩個孩子(兩個孩子為linguistics)
        int count = 0;
        
        // 設定運算子為 OR
        linguistics.setup(Linguistics.Operation.OR);
        
        // Same scheme as _onAND, with this node's operator set to OR and exactly two recognized
        // children required.
        for (int i = 0; i < node.countNodes(); i++)
        {
            Node child_node = node.getNode(i);

            switch(child_node.name)
            {
                case "AND":
                {
                    Linguistics linguistics_child = new Linguistics();
                    if (_onAND(child_node, linguistics_child) == false)
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                        count++;
                    break;
                }
                    
                case "OR":
                {
                    Linguistics linguistics_child = new Linguistics();
                    if (_onOR(child_node, linguistics_child) == false)
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                        count++;
                    break;
                }
                
                case "NOT":
                {
                    Linguistics linguistics_child = new Linguistics();
                    if (_onNOT(child_node, linguistics_child) == false)
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                        count++;
                    break;
                }
                    
                case "Sentence":
                {
                    // 不用再往下走，因為 OR - Sentence 沒有下一層
                    Linguistics linguistics_child = new Linguistics();
                    if (_onSentence(child_node, linguistics_child) == false)
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    else if (count == 1) linguistics.setSecondChild(linguistics_child);
                    count++;
                    break;
                }
            }
        }
        
        if (count != 2)
        {
            _error = "<OR (not has 2 children)";
            return false;
        }

        return true;
    }
    
    private boolean _onNOT(Node node, Linguistics linguistics)
    {
        // 確定有存在 1 個孩子(linguistics)
        int count = 0;             
        
        // 設定運算子為 NOT
        linguistics.setup(Linguistics.Operation.NOT);
        
        // Only the first recognized child is attached; a second one is still parsed, raises count
        // to 2 and fails the check below.
        for (int i = 0; i < node.countNodes(); i++)
        {
            Node child_node = node.getNode(i);

            switch(child_node.name)
            {
                case "AND":  
                {
                    Linguistics linguistics_child = new Linguistics();
                    if (_onAND(child_node, linguistics_child) == false)
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    count++;
                    break;
                }
                    
                case "OR":
                {
                    Linguistics linguistics_child = new Linguistics();
                    if (_onOR(child_node, linguistics_child) == false)
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    count++;
                    break;
                }
                    
                case "NOT":
                {
                    Linguistics linguistics_child = new Linguistics();
                    if (_onNOT(child_node, linguistics_child) == false)
                        return false;

                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    count++;
                    break;
                }
                   
                case "Sentence":
                {
                    // 不用再往下走，因為 NOT - Sentence 沒有下一層
                    Linguistics linguistics_child = new Linguistics();
                    if (_onSentence(child_node, linguistics_child) == false)
                        return false;
                    
                    if (count == 0) linguistics.setFirstChild(linguistics_child);
                    count++;
                    break;
                }
                    
            }
        }

        if (count != 1)
        {
            _error = "<NOT (not has 1 child)";
            return false;
        }
        
        return true;
    }

    private boolean _onSentence(Node node, Linguistics linguistics)
    {
        int set_id = -1;
        int subset_id = -1;
        
        // 設定 set_id
        try
        {
            // Both ids must parse before any range check. set_id is then checked against the input
            // sets loaded earlier, and subset_id against that set's subsets.
            set_id = Integer.parseInt(node.findAttribute("set_id").text);
        }
        catch (Exception ex)
        {
            _error = "<Sentence set_id";
            return false;
        }
        
        try
        {
            subset_id = Integer.parseInt(node.findAttribute("subset_id").text);
        }
        catch (Exception ex)
        {
            _error = "<Sentence subset_id";
            return false;
        }
             
        if (set_id < 0 || set_id >= countInputSets())
        {
            _error = "<Sentence set_id";
            return false;
        }
        
        Set set = this.getIntputSet(set_id);
        if (subset_id < 0 || subset_id >= set.countSubsets())
        {
            _error = "<Sentence subset_id";
            return false;
        }
        
        // Turns this node into a leaf naming one subset of one input set.
        linguistics.setup(set, subset_id);
        
        return true;
    }
}
