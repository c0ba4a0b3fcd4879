// Fills the placeholders of the agreement pages: the app calls it when a page has loaded.
function ownerReplace(pairs) {
    var html = document.body.innerHTML;
    for (var i = 0; i < pairs.length; i++) {
        html = html.split(pairs[i].reg).join(pairs[i].str);
    }
    document.body.innerHTML = html;
}
